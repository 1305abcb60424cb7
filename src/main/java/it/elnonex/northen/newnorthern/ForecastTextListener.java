/*
 * Turns the plain-text three-day forecast into an HTML table, loads it into the activity's
 * forecastWebView and then makes daysLayout visible. The first 13 lines are skipped, the 14th
 * gives the three day headers, and each of the next eight lines becomes one row with every value
 * coloured by its level. The counter i tracks the line number across both loops and picks the case
 * for each line. Any exception, such as too few lines or an unparsable number, is caught and
 * logged, and the view stays unchanged.
 */
package it.elnonex.northen.newnorthern;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Scanner;
import java.util.TimeZone;

final class ForecastTextListener implements Response.Listener<String> {
    final MapsActivity activity;

    ForecastTextListener(MapsActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onResponse(String forecastText) {

        try {
            String table = "";

            TimeZone tz = TimeZone.getDefault();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            sdf.setTimeZone(tz);


            Scanner scanner = new Scanner(forecastText);
            // Iterate through the lines
            String chunk = "";
            String line = "";
            String row = "";
            int i = 1;
            // Each pass reads one line, so after this loop 13 lines are consumed and i is 14.
            for (; i < 14; i++) {
                line = scanner.nextLine();
            }
            while (scanner.hasNextLine()) {
                chunk = "";
                line = scanner.nextLine();
                Log.e("3day", line);
                if (i != 14) {
                    // Joins a value to its bracket, e.g. "5 (G1)" becomes "5(G1)", so the
                    // whitespace split keeps it as one token.
                    line = line.replaceAll("\\s\\(", "\\(");
                    Log.e("3day", line);
                    // The first five characters, e.g. "00-03", are swapped for the first three
                    // with the dash turned into "h", and "UT" is dropped, so "00-03UT" ends as
                    // "00h".
                    String period = line.substring(0, 5);
                    row = line.replace(period, line.substring(0, 3).replace("-", "h"));
                    row = row.replace("UT", "");
                    String[] split = row.split("\\s+");
                    row = "<tr><td align='center'>" + row.substring(0, 3) + "</td>";
                    String color = "";
                    for (int j = 1; j < 4; j++) {
                        // Only the number before "(" sets the colour: 7 or more purple, 5 to 6
                        // red, 3 to 4 amber, below 3 pale green; "5(G1)" gives 5, so red.
                        int value = Integer.valueOf(split[j].split("\\(")[0]);
                        if (value >= 7) {
                            color = "#aa00ff";
                            row += "<td align='center'><font color='" + color + "'>    " + split[j] + "      </font></td>";
                        } else if (value >= 5) {
                            color = "#d50000";
                            row += "<td align='center'><font color='" + color + "'>  " + split[j] + "      </font></td>";
                        } else if (value >= 3) {
                            color = "#ffa000";
                            row += "<td align='center'><font color='" + color + "'>     " + split[j] + "      </font></td>";
                        } else {
                            color = "#a7ffeb";
                            row += "<td align='center'><font color='" + color + "'>    " + split[j] + "      </font></td>";
                        }
                    }
                    if (i == 22)
                        row += "</tr></table>";
                    else
                        row += "</tr>";


                    chunk += row;
                } else {
                    // Tokens at positions 1-2, 3-4 and 5-6 are paired into three column titles
                    // after the "Hour" column.
                    String[] split = line.split("\\s+");
                    chunk += "<table style='background: black; color:white; width: 100%;'><tr><th align='center'>Hour</th>";
                    for (int j = 1; j < 6; j += 2) {
                        chunk += "<th align='center'>" + split[j] + " " + split[j + 1] + "</th>";
                    }
                    chunk += "</tr>";
                }
                table += chunk;
                if (i == 22) {

                    String mimeType = "text/html";
                    String encoding = "utf-8";

                    scanner.close();
                    Log.e("table", "2130968636");
                    this.activity.forecastWebView.loadDataWithBaseURL(null, table, mimeType, encoding, null);
                    activity.daysLayout.setVisibility(View.VISIBLE);
                    return;
                }
                i++;
            }
        } catch (Exception e) {
            Log.e("3day", e.getMessage());
        }
    }
}
