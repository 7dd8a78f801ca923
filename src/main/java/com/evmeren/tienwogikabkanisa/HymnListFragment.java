package com.evmeren.tienwogikabkanisa;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The list of hymns, "N. Title" in number order. A tap hands the entry's position to the
 * activity, which must implement {@link Callbacks}.
 */
public class HymnListFragment extends ListFragment {

    /**
     * Implemented by the activity that holds this list.
     */
    public interface Callbacks {
        /**
         * An entry was tapped; id is its position in the list.
         */
        void onItemSelected(String id);
    }

    private boolean mActivateOnItemClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQLiteAssetHelper myDbHelper = new SQLiteAssetHelper(getContext(), "tien3", null, 1);
        setListAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_activated_1, myDbHelper.GetHymnList()));
        myDbHelper.close();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivateOnItemClick(mActivateOnItemClick);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        ((Callbacks) getActivity()).onItemSelected(String.valueOf(position));
    }

    /**
     * Whether a tapped entry stays activated (single choice), as in two-pane mode. It takes
     * effect once the list's view exists.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        mActivateOnItemClick = activateOnItemClick;
        if (getView() != null) {
            getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        }
    }
}
