/*
 * Feeds EnvOption items to a Spinner with the platform's dropdown row, writing each option's value
 * into the row's TextView. The options are kept both in the adapter and in its own list, which
 * getItems returns and both views read by position.
 */
package app.ui.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.login.ui.option.EnvOption;

/**
 * Spinner adapter that shows the value of each option.
 */
public class OptionSpinnerAdapter extends ArrayAdapter<EnvOption> {

    private final List<EnvOption> items = new ArrayList<>();

    public OptionSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item);
    }

    public void setItems(List<EnvOption> options) {
        items.clear();
        items.addAll(options);
        // Both copies are refilled from the same options in the same order, so a position means
        // the same option in each.
        clear();
        addAll(options);
    }

    public List<EnvOption> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is a single TextView, so the cast holds, and the value set here replaces
        // ArrayAdapter's toString text.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(items.get(position).getValue());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(items.get(position).getValue());
        return view;
    }
}
