// Stand-in for the colour picker library's view (not served): a band of hues; a touch picks the
// hue under the finger at full saturation and brightness, and the observers are told.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final List<ColorObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint();
    private int color = Color.WHITE;
    private boolean onlyUpdateOnTouchEventUp;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialColor(int color) {
        this.color = color;
        notifyObservers(false);
    }

    /**
     * This stub ignores the flag; the library's view adds or removes its brightness slider.
     */
    public void setEnabledBrightness(boolean enabled) {
    }

    /**
     * This stub ignores the flag; the library's view adds or removes its alpha slider.
     */
    public void setEnabledAlpha(boolean enabled) {
    }

    public void setOnlyUpdateOnTouchEventUp(boolean onlyUp) {
        this.onlyUpdateOnTouchEventUp = onlyUp;
    }

    /** Subscribes an observer, which is told the current colour at once. */
    public void a(ColorObserver observer) {
        observers.add(observer);
        observer.onColor(color, false, true);
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || !onlyUpdateOnTouchEventUp
                && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            float share = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
            color = Color.HSVToColor(new float[]{share * 360f % 360f, 1f, 1f});
            notifyObservers(true);
        }
        return true;
    }

    private void notifyObservers(boolean fromUser) {
        for (ColorObserver observer : observers) {
            observer.onColor(color, fromUser, true);
        }
    }
}
