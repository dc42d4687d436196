/*
 * A fragment whose view is a single CloudWebView loading the url from its arguments; newInstance
 * packs the url, service id, patient id and title into those arguments.
 */
package com.sellarel.doctor.team.patient.data.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.cloud.widget.CloudWebView;
import com.sellarel.framework.fragment.ContentFragment;

/**
 * A tab of a patient's pages that shows one web page of the service (its url, service and patient).
 */
public class WebPageFragment extends ContentFragment {

    public static WebPageFragment newInstance(String url, int serviceId, int patientId, String title) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("serviceid", serviceId);
        args.putInt("patientid", patientId);
        args.putString("title", title);
        // Arguments survive the fragment being rebuilt, unlike constructor parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CloudWebView webView = new CloudWebView(getContext());
        String url = getArguments().getString("url");
        // Of the four arguments only url is read here; without one the web view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
