package it.elnonex.northen.newnorthern;

import android.util.Log;
import android.view.View;

import com.a.a.p;

import it.elnonex.northen.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import lecho.lib.hellocharts.f.c;
import lecho.lib.hellocharts.f.e;
import lecho.lib.hellocharts.f.f;
import lecho.lib.hellocharts.f.h;

/**
 * Draws the Kp column chart from the last line of the response. It expects a date field followed
 * by up to eight three-hour Kp values.
 */
final class KpChartListener implements p.b
  {
    final MapsActivity activity;

      KpChartListener(MapsActivity paramMapsActivity) {
          this.activity = paramMapsActivity;
      }

      @Override
      public final void a(Object paramObject)
      {
          String paramString = (String) paramObject;
          try
          {
              Scanner scanner = new Scanner(paramString);
              String str = "";
              // Only the last line is kept. An empty response leaves an empty string here.
              while (scanner.hasNextLine())
                  str = scanner.nextLine();
              String[] fields = str.split("\\s+");
              // Sized to fields.length - 1 but filled with at most 8 entries. With more than 9
              // fields, trailing nulls make the valueOf call throw, and the catch below handles
              // it.
              String[] kpValues = new String[fields.length - 1];
              int i = 0;
              for (;;)
              {
                  int j = 9;
                  if (fields.length <= 9)
                      j = fields.length;
                  if (i >= j - 1)
                      break;
                  int k = i + 1;
                  // Strips the o, + and - markers and the comma from a value. For example, "3+"
                  // becomes 3.
                  kpValues[i] = fields[k].replaceAll("[o,+,-]", "");
                  i = k;
              }
              List<e> columns = new ArrayList<>();
              new Date();
              f data = new f(columns);
              lecho.lib.hellocharts.f.b axisX = new lecho.lib.hellocharts.f.b();
              List<c> axisValues = new ArrayList<>();
              String[] hours = { "0-3", "3-6", "6-9", "9-12", "12-15", "15-18", "18-21", "21-24" };
              int count = 0;
              for (int m = 0; m < kpValues.length; m++)
              {
                  List<h> values = new ArrayList<>();
                  c v = new c(count);
                  v.b = hours[ m ].toCharArray();
                  axisValues.add(v);
                  count++;
                  int k = android.support.v4.c.a.b(activity.getApplicationContext(), R.color.bad);
                  // Kp of 7 or more is great, 5 or more is good, 3 or more is ok, and below that
                  // is bad.
                  if (Integer.valueOf( kpValues[ m]).intValue() >= 7)
                      k = android.support.v4.c.a.b( activity.getApplicationContext(), R.color.great);
                  else if (Integer.valueOf( kpValues[  m]).intValue() >= 5)
                      k = android.support.v4.c.a.b( activity.getApplicationContext(), R.color.good);
                  else if (Integer.valueOf( kpValues[  m]).intValue() >= 3)
                      k = android.support.v4.c.a.b( activity.getApplicationContext(), R.color.ok);
                  values.add(new h(Integer.valueOf( kpValues[m]).intValue(), k));
                  columns.add(new e(values));
              }






              axisX.c = axisValues;
              axisX.e=false;
              axisX.d = "Time (UTC)";

              lecho.lib.hellocharts.f.b localAxis2 = new lecho.lib.hellocharts.f.b();
              localAxis2.f=true;
              localAxis2.d = "Kp value";

              data.a(axisX);
              data.b(localAxis2);


              this.activity.kpChart.setColumnChartData(data);
              this.activity.kpChart.setZoomEnabled(false);
              this.activity.kpChart.setScrollEnabled(false);
              this.activity.kpChart.setVisibility(View.VISIBLE);

              return;
          }
          catch (Exception localException)
          {
              // Covers parse errors and an index past the eight hour labels. The chart then stays
              // in its previous visibility state.
              Log.e("3day", localException.getMessage());
          }
      }
  }
