/*
 * Shows each player's life point history, read from the "Preferences" shared preferences.
 * loadPreferences fills the logs, starting totals, current totals, names and player mode, and
 * refreshLogs then renders, for each player, a column of running totals beside a column of colored
 * signed changes. loadPreferences must run first, because rendering reads only those fields.
 * Stored logs are space-separated integers kept as strings and parsed into numbers during
 * rendering. Players three and four are drawn only in four-player mode.
 */
package com.brivoria.yugiduel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.yugiduelapps.lifepointscalculator.R;

import java.util.ArrayList;
import java.util.Arrays;

public class LogActivity extends Activity {
    /**
     * Change entries for each player, as signed integer strings that renderLog sums in list order.
     */
    public ArrayList<String> log1 = new ArrayList<>();
    public ArrayList<String> log2 = new ArrayList<>();
    public ArrayList<String> log3 = new ArrayList<>();
    public ArrayList<String> log4 = new ArrayList<>();
    /**
     * Life total each log starts from, before any change is added.
     */
    public int tempStart1;
    public int tempStart2;
    public int tempStart3;
    public int tempStart4;
    /**
     * Shown as the last total in each column. It is taken from storage, not computed by summing
     * the log.
     */
    public int lpCurrent1;
    public int lpCurrent2;
    public int lpCurrent3;
    public int lpCurrent4;
    public boolean is4Player = true;
    public String player1Name;
    public String player2Name;
    public String player3Name;
    public String player4Name;
    public final boolean defaultIs4Player = true;
    public final String defaultPlayer1Name = "Player 1";
    public final String defaultPlayer2Name = "Player 2";
    public final String defaultPlayer3Name = "Player 3";
    public final String defaultPlayer4Name = "Player 4";
    public final int defaultStartLife = 8000;
    public final int defaultLifeTotal = 8000;
    public final String blankLog = "";
    public final String redColor = "#ff0000";
    public final String greenColor = "#00ff00";
    public final String blueColor = "#0000ff";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);

		loadPreferences();
		refreshLogs();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	}
	
	public void refreshLogs() {
		renderLog(tempStart1, lpCurrent1, player1Name, findViewById(R.id.player1Log), findViewById(R.id.player1LogDifferences), log1);
		renderLog(tempStart2, lpCurrent2, player2Name, findViewById(R.id.player2Log), findViewById(R.id.player2LogDifferences), log2);
        if (this.is4Player) {
            renderLog(tempStart3, lpCurrent3, player3Name, findViewById(R.id.player3Log), findViewById(R.id.player3LogDifferences), log3);
            renderLog(tempStart4, lpCurrent4, player4Name, findViewById(R.id.player4Log), findViewById(R.id.player4LogDifferences), log4);
        }
	}
	
	/**
	 * Builds two HTML strings in step, so their rows line up by equal line breaks: each entry adds
	 * the total before it to one string and the signed change to the other. For example, start
	 * 8000 with log [-1000, 500] gives totals 8000, 7000 and then the stored current total, with
	 * -1000 in red and +500 in blue.
	 */
	public void renderLog(int tempLP, int lpCur, String name, TextView log, TextView logDifferences, ArrayList<String> logList) {
        String lpViewText = "<b>" + name + "</b><br /><br />";
        String lpViewDifferences = "<br /><br />";

        for (int logIter = 0; logIter < logList.size(); logIter++) {
            String diffColor;
            String sign = "";

            // Zero takes the non-negative branch, so it shows as +0 in blue.
            if (Integer.parseInt(logList.get(logIter)) < 0) {
                diffColor = this.redColor;
            } else {
                diffColor = this.blueColor;
                sign = "+";
            }
            lpViewText = lpViewText + Integer.toString(tempLP) + "<br /><br />";
            lpViewDifferences = lpViewDifferences + "&nbsp &nbsp <small><small><i><font color='" + diffColor + "'>" + sign + logList.get(logIter) + "</font></i></small></small><br /><br />";

            tempLP += Integer.parseInt(logList.get(logIter));
        }

        lpViewText = lpViewText + lpCur;
        log.setText(Html.fromHtml(lpViewText));
        logDifferences.setText(Html.fromHtml(lpViewDifferences));
	}
	
	/**
	 * Splitting an empty string yields one empty entry, which renderLog could not parse as a
	 * number, so a blank log becomes an empty list.
	 */
	public ArrayList<String> parseLog(String log) {
        ArrayList<String> entries = new ArrayList<String>();
        entries.addAll(Arrays.asList(log.split(" ")));

        if (log.equals(this.blankLog)) {
            entries = new ArrayList<String>();
        }

        return entries;
	}
	
	/**
	 * Each missing key falls back to a default: an empty log, 8000-point totals, numbered names
	 * and four-player mode.
	 */
	public void loadPreferences() {
		SharedPreferences settings = getSharedPreferences("Preferences", MODE_PRIVATE);
		
		log1 = parseLog(settings.getString("Log1", ""));
		log2 = parseLog(settings.getString("Log2", ""));
		log3 = parseLog(settings.getString("Log3", ""));
		log4 = parseLog(settings.getString("Log4", ""));
		
		tempStart1 = settings.getInt("TempLPStart1", defaultLifeTotal);
		tempStart2 = settings.getInt("TempLPStart2", defaultLifeTotal);
		tempStart3 = settings.getInt("TempLPStart3", defaultLifeTotal);
		tempStart4 = settings.getInt("TempLPStart4", defaultLifeTotal);

        lpCurrent1 = settings.getInt("LPCurrent1", defaultLifeTotal);
        lpCurrent2 = settings.getInt("LPCurrent2", defaultLifeTotal);
        lpCurrent3 = settings.getInt("LPCurrent3", defaultLifeTotal);
        lpCurrent4 = settings.getInt("LPCurrent4", defaultLifeTotal);

        player1Name = settings.getString("PlayerName1", defaultPlayer1Name);
        player2Name = settings.getString("PlayerName2", defaultPlayer2Name);
        player3Name = settings.getString("PlayerName3", defaultPlayer3Name);
        player4Name = settings.getString("PlayerName4", defaultPlayer4Name);
        is4Player = settings.getBoolean("TempIs4Player", defaultIs4Player);
	}
}
