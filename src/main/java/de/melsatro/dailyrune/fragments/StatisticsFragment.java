/*
 * Shows the share of correct answers for three training modes (name, letter and meaning) as a pie
 * chart with one slice per mode, with three coloured text views acting as its legend. onCreateView
 * refreshes UserData. onViewCreated then binds the text views and the chart and calls addDataSet,
 * which builds the slices and colours the legend views to match. Tapping a slice shows a snackbar
 * with the correct and wrong percentages read from that slice's entry. Tapping a legend view shows
 * the same kind of snackbar, but with values read from UserData.
 */
package de.melsatro.dailyrune.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.snackbar.Snackbar;

import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.UserData;

import java.util.ArrayList;

public class StatisticsFragment extends Fragment {

    /**
     * All four are assigned in onViewCreated, and addDataSet uses every one of them, so it must
     * run after those lookups.
     */
    PieChart pieChart;
    TextView txtStatisticName;
    TextView txtStatisticLetter;
    TextView txtStatisticMeaning;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // Runs before onViewCreated, so whatever refreshUserData updates is in place before any of
        // the percent getters below is called.
        UserData.refreshUserData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two arrays only feed the debug log; addDataSet reads the same percentages again to
        // build the chart.
        float yData[] = {UserData.getNamePercent(), UserData.getLetterPercent(), UserData.getMeaningPercent()};
        String xData[] = { "Name Training", "Letter Training", "Meaning Training"};
        for (int i = 0; i < yData.length; i++){
            Log.d("Chart yData["+i+"]", Float.toString(yData[i]));
        }
        for (int i = 0; i < xData.length; i++){
            Log.d("Chart xData["+i+"]", xData[i]);
        }
        txtStatisticName = view.findViewById(R.id.txtStatisticName);
        txtStatisticLetter = view.findViewById(R.id.txtStatisticLetter);
        txtStatisticMeaning = view.findViewById(R.id.txtStatisticMeaning);

        txtStatisticName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                legendClick("Name Training");
            }
        });
        txtStatisticLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                legendClick("Letter Training");
            }
        });
        txtStatisticMeaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                legendClick("Meaning Training");
            }
        });

        pieChart = view.findViewById(R.id.pcStaticticsChart);

        Description description = new Description();
        // An empty text keeps MPAndroidChart from drawing its default description label on the
        // chart.
        description.setText("");

        pieChart.setDescription(description);
        pieChart.setCenterTextSize(10);
        // Alpha 0 makes the translucent ring around the centre hole invisible.
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setRotationEnabled(true);
        // Called only after the chart and the three text views are found, because addDataSet sets
        // the chart's data and the text views' backgrounds.
        addDataSet();
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("OnChartSelect e" , e.toString());
                Log.d("OnChartSelect h", h.toString());

                // read the y value from the entry's string form
                int startY = e.toString().indexOf("y: ") + 3;
                String yValue = e.toString().substring(startY);
                String text ="<font color=\"" + getResources().getColor(R.color.colorAccent) + "\">";
                        text = text + "<b>correct:</b> " + yValue + "%<br>";
                        text = text + "<b>wrong:</b> " + Float.toString(100 - Float.parseFloat(yValue)) + "%";
                        text = text + "</font>";
                Snackbar snackbar = Snackbar.make(getView(), Html.fromHtml(text), Snackbar.LENGTH_SHORT);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                snackbar.show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void addDataSet(){

        float percentYData[] = {UserData.getNamePercent(), UserData.getLetterPercent(), UserData.getMeaningPercent()};
        String xData[]={"Name Training", "Letter Training", "Meaning Training"};

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();

        for(int i = 0; i < percentYData.length; i++){
            // PieEntry(value, data) stores the index i as the entry's data object. Slice i is
            // drawn with colour i below, so the entry order must stay Name, Letter, Meaning to
            // match the legend views.
            pieEntries.add(new PieEntry(percentYData[i], i));
        }

        for(int i = 0; i < xData.length; i++){
            xValues.add(xData[i]);
        }
        PieDataSet pieDataSet = new PieDataSet(pieEntries, getResources().getString(R.string.statistics_trainingStatistics));
        pieDataSet.setSliceSpace(2);
        pieDataSet.setValueTextSize(12);

        // Colours go to the slices in list order, and each one is also set on the legend text view
        // for the same mode: red for Name, green for Letter, blue for Meaning.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.RED);
        txtStatisticName.setBackgroundColor(Color.RED);
        colors.add(Color.GREEN);
        txtStatisticLetter.setBackgroundColor(Color.GREEN);
        colors.add(Color.BLUE);
        txtStatisticMeaning.setBackgroundColor(Color.BLUE);

        pieDataSet.setColors(colors);

        // The built-in legend is hidden because the three text views serve as the legend.
        pieChart.getLegend().setEnabled(false);

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.invalidate();

    }

    private void legendClick(String material){

        float correctPercent = 0;
        // A label other than the three handled here matches no case and leaves correctPercent at
        // 0.
        switch (material){
            case "Name Training": correctPercent = UserData.getNamePercent(); break;
            case "Letter Training": correctPercent = UserData.getLetterPercent(); break;
            case "Meaning Training": correctPercent = UserData.getMeaningPercent(); break;
        }
        // The wrong share is computed only for a positive score. A score of 80 gives "20.0", while
        // a score of 0 keeps "0.0", so that case reads correct 0.0% / wrong 0.0%.
        String wrongPercent = "0.0";
        if (correctPercent > 0){
            wrongPercent = Float.toString(100 - correctPercent);
        }
        String text ="<font color=\"" + getResources().getColor(R.color.colorAccent) + "\">";
        // The label is passed through UserData.translateFinal before display; the switch above
        // works on the raw label.
        text = text + UserData.translateFinal(material) + ":<br>";
        text = text + "correct: " + correctPercent + "% / wrong: " + wrongPercent + "%";
        text = text + "</font>";
        Snackbar snackbar = Snackbar.make(getView(), Html.fromHtml(text), Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }
}
