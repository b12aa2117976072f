/*
 * Keeps an in-memory, unbounded list of the events that AnalyticsService feeds in through
 * recordEvent. shareEvents turns the list into plain text and hands it to a send intent, and
 * clearEvents starts a new list.
 */
package com.pelnenix.sdk.analytics;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EventLog {

    private List<EventRecord> events = new ArrayList<>();

    @Inject
    public EventLog(){
    }

    public void shareEvents(Context context){
        StringBuilder summary = new StringBuilder();
        for (EventRecord record: events){
            // Writes one line per record, such as open, params={a=1}.
            summary.append(record.toString() + "\n");
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, summary.toString());
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    public void clearEvents(){
        // Replaces the list with a new one rather than emptying the old one.
        events = new ArrayList<>();
    }

    public void recordEvent(String name, @Nullable Map<String, String> params) {
        events.add(new EventRecord(name, params));
    }

    private static class EventRecord{
        private String name;
        private Map<String, String> params;

        public EventRecord(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            // A null map prints just the name.
            return name + (params == null ? "" : ", params=" + params);
        }
    }
}
