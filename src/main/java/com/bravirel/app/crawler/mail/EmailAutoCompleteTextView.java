/*
 * An email field whose drop-down offers full addresses. The adapter's filter passes each typed
 * text to suggestionsFor and replaces the list with the result. The part before "@" is the name,
 * and the part after it is a domain prefix. Each listed domain that starts with that prefix,
 * ignoring case, yields name@domain. The filter always reads the current list, so setEmailList may
 * be called at any time.
 */
package com.bravirel.app.crawler.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/** Email input suggesting the typed name joined with each matching domain of setEmailList. */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Empty until setEmailList is called, so no suggestions appear before that. The given list is
     * kept, not copied, so the caller's later changes show up.
     */
    private List<String> emailList = new ArrayList<>();

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAdapter(new SuggestionAdapter(context));
    }

    /** Domains such as "163.com" or "@163.com". */
    public void setEmailList(ArrayList<String> emailList) {
        this.emailList = emailList == null ? new ArrayList<String>() : emailList;
    }

    List<String> suggestionsFor(CharSequence text) {
        List<String> result = new ArrayList<>();
        String typed = text == null ? "" : text.toString().trim();
        // Only the first "@" splits the text; a second one stays in the domain prefix and usually
        // matches nothing.
        int at = typed.indexOf('@');
        String name = at < 0 ? typed : typed.substring(0, at);
        String domainStart = at < 0 ? "" : typed.substring(at + 1).toLowerCase();
        // Empty text, or text starting with "@", gives no suggestions.
        if (name.isEmpty()) {
            return result;
        }
        for (String mail : emailList) {
            String domain = mail.startsWith("@") ? mail.substring(1) : mail;
            // Only the domains are compared lowercased; the name keeps the case it was typed in.
            if (domain.toLowerCase().startsWith(domainStart)) {
                result.add(name + "@" + domain);
            }
        }
        return result;
    }

    private class SuggestionAdapter extends ArrayAdapter<String> {

        SuggestionAdapter(Context context) {
            // Starts empty; only publishResults fills it.
            super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    results.values = suggestionsFor(constraint);
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Notifying is turned off so clear and addAll don't each redraw the list; the
                    // single notifyDataSetChanged call then shows the new list.
                    setNotifyOnChange(false);
                    clear();
                    // The cast is safe here because suggestionsFor always returns a list, which
                    // may be empty.
                    addAll((List<String>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
    }
}
