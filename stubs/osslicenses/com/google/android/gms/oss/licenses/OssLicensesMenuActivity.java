// Stand-in for Play services' open-source licence screen (play-services-oss-licenses, not on Maven
// Central): lists the app's libraries, name and version of each, from the list the build writes
// (pom.xml: maven-dependency-plugin's list goal into oss-licenses.txt on the class path).
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, libraries()));
        setContentView(list);
    }

    /** "group:artifact version" of each line "group:artifact:type[:classifier]:version:scope …" of the list. */
    private List<String> libraries() {
        List<String> libraries = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                OssLicensesMenuActivity.class.getResourceAsStream("/oss-licenses.txt"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] parts = line.trim().split(" ")[0].split(":");
                if (parts.length >= 5) {
                    libraries.add(parts[0] + ":" + parts[1] + " " + parts[parts.length - 2]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return libraries;
    }
}
