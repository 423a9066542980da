package com.meltelio.spaceship.app;

import android.os.AsyncTask;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SpaceshipResearchActivity$LoadAttributionText extends AsyncTask<Object, Void, Object> {
    final SpaceshipResearchActivity activity;
    private TextView attributionView;

    @Override
    protected final Object doInBackground(Object... params) {
        return readAttributionText();
    }

    @Override
    protected void onPostExecute(Object result) {
        showAttributionText((String) result);
    }

    public SpaceshipResearchActivity$LoadAttributionText(SpaceshipResearchActivity spaceshipResearchActivity, TextView attributionView) {
        this.activity = spaceshipResearchActivity;
        this.attributionView = attributionView;
    }

    private String readAttributionText() {
        StringBuilder result = new StringBuilder();
        try {
            InputStream inputStream = this.activity.getAssets().open("attribution.txt");
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String line = streamReader.readLine();
                if (line == null) {
                    break;
                }
                result.append(line);
                result.append("\n");
            }
            streamReader.close();
        } catch (IOException e) {
        }
        return result.toString();
    }

    @Override
    protected void onPreExecute() {
    }

    private void showAttributionText(String attributionText) {
        this.attributionView.setText(attributionText);
    }
}
