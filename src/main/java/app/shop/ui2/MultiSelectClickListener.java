/*
 * Opens a searchable multi-select dialog for a profile field and writes the chosen option names
 * back into it. Before showing, it clears every option's selected flag and reselects the options
 * named in the field's current comma-separated text, so the dialog opens matching the field. The
 * adapter, search listener and done listener all receive mainList. The done button reads the flags
 * set while the dialog was open and passes its result to onDataInput through SelectedInputSetter.
 */
package app.shop.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.ItemAdapter;

import com.obvomex.shop.R;
import com.obvomex.shop.network.models.checkoutFields.MultipleOptionData;

import common.ActionClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiSelectClickListener implements View.OnClickListener {
    public final EditText input;
    /**
     * Options shared with the adapter and the listeners. Selection flags live on these objects and
     * persist between openings until the reset at the start of each click.
     */
    public final ArrayList<MultipleOptionData> mainList;
    public final ProfileFragment fragment;
    public final Function1<String, Unit> onDataInput;

    public MultiSelectClickListener(EditText input, ArrayList mainList, ProfileFragment fragment, DataInputCallback onDataInput) {
        this.input = input;
        this.mainList = mainList;
        this.fragment = fragment;
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onClick(View view) {
        String currentText = input.getText().toString();
        // Resetting first means an option removed from the text is no longer checked when the
        // dialog opens.
        for (MultipleOptionData option : mainList) {
            option.setSelected(false);
        }
        // Pre-select the options already written in the field
        if (currentText.length() > 0) {
            // Each part is compared with option names after going through xm.o_2.f2, and a part
            // that matches no option is skipped. When several options share a name, only the one
            // taken from matches is selected.
            for (String part : (List<String>) xm.o_2.U1(currentText, new String[]{","}, 0, 6)) {
                ArrayList<MultipleOptionData> matches = new ArrayList<>();
                for (MultipleOptionData option : mainList) {
                    if (Objects.equals(option.getName(), xm.o_2.f2(part).toString())) {
                        matches.add(option);
                    }
                }
                if (!matches.isEmpty()) {
                    ((MultipleOptionData) uj.w_2.Y(matches)).setSelected(true);
                }
            }
        }
        SelectedInputSetter selectedInputSetter = new SelectedInputSetter(input, onDataInput);
        View popupView = fragment.getLayoutInflater().inflate(R.layout.layout_multiselect_popup, null);
        SearchView searchView = (SearchView) popupView.findViewById(R.id.search_view);
        RecyclerView optionsList = (RecyclerView) popupView.findViewById(R.id.rv_options);
        View cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
        View doneButton = (Button) popupView.findViewById(R.id.btn_done);
        searchView.setActivated(true);
        searchView.setQueryHint(fragment.getString(R.string.type_your_keyword));
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setFocusable(false);
        searchView.requestFocusFromTouch();
        Context context = fragment.requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(popupView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        OptionItemBinder itemBinder = new OptionItemBinder(mainList);
        ItemAdapter adapter = new ItemAdapter<>(R.layout.layout_item_checkbox, mainList, itemBinder);
        optionsList.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        optionsList.setAdapter(adapter);
        searchView.setOnQueryTextListener(new OptionSearchListener(optionsList, mainList, adapter));
        cancelButton.setOnClickListener(new ActionClickListener(5, dialog));
        // Done receives mainList so it reads the flags set while the dialog was open, and it
        // receives the dialog so it can close it.
        doneButton.setOnClickListener(new MultiSelectDoneListener(mainList, selectedInputSetter, dialog));
    }
}
