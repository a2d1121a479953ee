/*
 * Each edit of the field triggers a server lookup of matching names, and the reply is shown in the
 * drop-down. afterTextChanged trims the text and passes it to queryCompanyName. That method either
 * clears the list for empty text or sends the name with a limit, then fills the shared NameAdapter
 * and opens or closes the drop-down. replaceText raises mReplacing around the write of a picked
 * suggestion so that write does not start a query of its own. The adapter's filter leaves the list
 * untouched, so the user sees exactly the names the last accepted reply held.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.service.CompanyService2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Company-name field that suggests up to 10 names from the server (queryCompanyName) while the
 * user types. init() must be called once to switch the suggestions on.
 */
public class CompanyAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * One adapter per view, written only by queryCompanyName and read by the drop-down; each
     * accepted reply replaces its whole contents.
     */
    private final NameAdapter mAdapter = new NameAdapter();
    /** Set while a picked suggestion is written into the field, so it is not queried again. */
    private boolean mReplacing;

    public CompanyAutoCompleteTextView(Context context) {
        super(context);
    }

    public CompanyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Threshold 1 lets the framework show the list after a single character, but the watcher added
     * here is what actually starts each server query.
     */
    public void init() {
        setThreshold(1);
        setAdapter(mAdapter);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change made while mReplacing is true comes from replaceText writing a picked
                // name, so it is not looked up; any other change, including one that leaves only
                // spaces, goes to queryCompanyName.
                if (!mReplacing) {
                    queryCompanyName(s.toString().trim());
                }
            }
        });
    }

    @Override
    protected void replaceText(CharSequence text) {
        // The flag is set before and cleared after super.replaceText because that call sets the
        // text synchronously and fires afterTextChanged in between; without it, choosing a name
        // would query that name and reopen the list.
        mReplacing = true;
        super.replaceText(text);
        mReplacing = false;
    }

    private void queryCompanyName(final String name) {
        // Empty or whitespace-only text sends no request: the list is emptied and the drop-down
        // closed.
        if (name.isEmpty()) {
            mAdapter.setNames(null);
            dismissDropDown();
            return;
        }
        // Request parameters are the trimmed name and a cap of 10 results; the same map is given
        // both to createApi and to the call itself.
        Map<String, Object> params = new HashMap<>();
        params.put("companyName", name);
        params.put("limit", 10);
        HttpRetrofit.createApi(CompanyService2.class, params).queryCompanyName(params)
                .compose(HttpRetrofit.<BaseResponseBean<List<String>>>process2(false))
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<String>>>() {
                    // A reply is used only if the bean exists, its status is 1 and its name still
                    // equals the trimmed field text; typing "ab" then "abc" sends two requests,
                    // and the "ab" reply is ignored because the field now reads "abc".
                    @Override
                    protected void onSuccess(BaseResponseBean<List<String>> bean) {
                        // A reply for text that has changed since is dropped.
                        if (bean == null || bean.getStatus() != 1 || !name.equals(getText().toString().trim())) {
                            return;
                        }
                        // Data may be null; setNames turns that into an empty list.
                        List<String> names = bean.getData();
                        mAdapter.setNames(names);
                        // The list opens only when there is at least one name, the field has focus
                        // and the view is attached to a window (non-null token), since the popup
                        // needs a window token to attach to; in every other case it is closed.
                        if (names != null && !names.isEmpty() && hasFocus() && getWindowToken() != null) {
                            showDropDown();
                        } else {
                            dismissDropDown();
                        }
                    }
                });
    }

    /**
     * Shows the names as the server sent them: its filter keeps every name, because the server
     * already matched them anywhere in the name, not only at the start.
     */
    private static class NameAdapter extends BaseAdapter implements Filterable {
        /**
         * Backing list owned by the adapter; setNames is the only place it changes.
         */
        private final List<String> mNames = new ArrayList<>();

        /**
         * Clears then copies, so the adapter never holds the caller's list; null means no names.
         */
        void setNames(List<String> names) {
            mNames.clear();
            if (names != null) {
                mNames.addAll(names);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mNames.size();
        }

        @Override
        public String getItem(int position) {
            return mNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable from one reply to the next.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when given; the platform one-line drop-down layout has a
            // TextView as its root, which the cast below relies on.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            }
            ((TextView) convertView).setText(mNames.get(position));
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // AutoCompleteTextView runs performFiltering off the UI thread and publishResults on
            // it; here filtering only reports the current count and never narrows or touches
            // mNames.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    results.count = mNames.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Redraws with the names already held; the results object is not read.
                    notifyDataSetChanged();
                }
            };
        }
    }
}
