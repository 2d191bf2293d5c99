/*
 * Passes the session list and listener straight to AdapterHistory, which does all the binding.
 * HistoryItemListener adds no methods to ListItemMenuListener.
 */
package app.adapter;

import android.content.Context;

import com.norvelio.meditationapp.adapters.AdapterHistory;

import java.util.List;

import app.session.data.MeditationSession;

/**
 * The history list's adapter: the cards of adapters/AdapterHistory, under the names
 * ActivityHistoryList uses.
 */
public class HistoryAdapter extends AdapterHistory {

    public interface HistoryItemListener extends AdapterHistory.ListItemMenuListener {
    }

    public HistoryAdapter(Context context, List<MeditationSession> items, HistoryItemListener listener) {
        super(context, items, listener);
    }
}
