/*
 * Builds one guide page from fragment arguments: the layout to inflate, this page's index and the
 * total page count. Only the last page wires its tv_home text to open HomeActivity and finish the
 * hosting activity, so Back does not lead to the guide again.
 */
package com.dranemex.escort.views.guidepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.utils.NoDoubleClickListener;

import java.util.Objects;

public class PageFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments must be set, because a null bundle throws on the next line; a missing key
        // reads as 0.
        Bundle bundle = getArguments();
        int index = bundle.getInt("index");
        int layoutId = bundle.getInt("layoutId");
        int length = bundle.getInt("count");
        rootView = inflater.inflate(layoutId, null);
        // With count 3, only index 2 gets the button, so only the last page's layout has to
        // contain tv_home.
        if (index == length - 1) {
            TextView start = rootView.findViewById(R.id.tv_home);
            start.setText("进入首页");
            start.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // 新开activity,且当前Activity销毁
                    Objects.requireNonNull(getActivity()).startActivity(new Intent(getActivity(), HomeActivity.class));
                    getActivity().finish();
                }
            });
        }
        return rootView;
    }

}
