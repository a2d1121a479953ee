// Stand-in for the NewbieGuide library (com.app.hubert.guide), written from the app's calls.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/**
 * Entry point: builds a guide shown over the fragment's activity.
 */
public class NewbieGuide {

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
