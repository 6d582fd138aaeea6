package co.dralefen.meepmeepandroid;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesLoadFromTheResourceTable() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("MeepMeep", context.getString(R.string.app_name));
    }
}
