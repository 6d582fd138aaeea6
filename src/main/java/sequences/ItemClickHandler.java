package sequences;

import co.dralefen.meepmeepandroid.fragments.lineup.Lineup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 4: Lineup's observer of the trackers; it rebuilds the rows when their number changes, so a
 * drag in progress is not cut off by the positions it stores.
 */
public final class ItemClickHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    public ItemClickHandler(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object trackers) {
        Lineup lineup = (Lineup) this.target;
        if (lineup.adapter == null || lineup.adapter.getItemCount() != ((List) trackers).size()) {
            lineup.loadLineup();
        }
        return Unit.INSTANCE;
    }
}
