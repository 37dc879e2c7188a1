package com.brivoria.yugiduel;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;

import com.yugiduelapps.lifepointscalculator.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Calendar;

public class AboutActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
        WebView webView = findViewById(R.id.aboutWebView);
        webView.loadUrl("file:///android_asset/About Page.html");

        // The fixed fallback year is kept if reading the calendar fails, and the error is reported
        // through Calculator.instance.
        String year = "2020";
        try {
            year = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
        } catch (Exception e) {
            e.printStackTrace();
            Calculator.instance.reportException(e);
        }

        // Lines are joined with no separator, so the line breaks in the asset are dropped.
        String data = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("About Page.html")));
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                data += mLine;
            }

            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            Calculator.instance.reportException(e);
        }

        // Every placeholder occurrence is replaced. If reading failed, data is empty and an empty
        // document replaces the page loaded from the asset URL.
        data = data.replace("[copyright-year]", year);

        webView.loadData(data, "text/html", "utf-8");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	}
}
