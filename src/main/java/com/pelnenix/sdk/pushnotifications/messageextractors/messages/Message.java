/*
 * Holds one push message (tags, title, body, tap Action, string extras and an int flags value) and
 * moves it between components as a Parcelable. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them. CREATOR is what lets Intent extras rebuild a
 * Message on the receiving side. MessageFilterRegistry uses flags as a priority key.
 */
package com.pelnenix.sdk.pushnotifications.messageextractors.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnenix.sdk.pushnotifications.messageextractors.messages.actions.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Message implements Parcelable {

    /**
     * Flags value set by the five-argument constructor, so such messages use key 0 when
     * MessageFilterRegistry looks up filters by priority.
     */
    private final static int DEFAULT_FLAGS = 0;
    private final Set<String> tags;
    private final String title;
    private final String body;
    private final Action action;
    private final HashMap<String, String> extras;
    private final int flags;

    public Message(Set<String> tags, String title, String body, Action action, HashMap<String, String> extras) {

        this.tags = tags;
        this.title = title;
        this.body = body;
        this.action = action;
        this.extras = extras;
        this.flags = DEFAULT_FLAGS;
    }

    public Message(Set<String> tags, String title, String body, Action action, HashMap<String, String> extras, int flags) {

        this.tags = tags;
        this.title = title;
        this.body = body;
        this.action = action;
        this.extras = extras;
        this.flags = flags;
    }

    /**
     * Copy constructor.
     */
    public Message(Message message) {

        // Copies references only: the new message shares the same tags set, extras map and action
        // object as the source.
        this.tags = message.getTags();
        this.title = message.getTitle();
        this.body = message.getBody();
        this.action = message.getAction();
        this.extras = message.getExtras();
        this.flags = message.getFlags();
    }

    public Action getAction() {
        return action;
    }

    public String getBody() {
        return body;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Tags are flattened to a list because Parcel has no set writer. The reader rebuilds a
        // HashSet, so the original Set class and its iteration order are not kept.
        dest.writeStringList(Arrays.asList(tags.toArray(new String[tags.size()])));
        dest.writeString(title);
        dest.writeString(body);
        // The flags parameter of this method is the Parcel write flag and is unrelated to
        // this.flags, which is written last.
        dest.writeParcelable(action, 0);
        dest.writeSerializable(extras);
        dest.writeInt(this.flags);
    }

    protected Message(Parcel in) {

        List<String> tempTags = new ArrayList<String>();
        in.readStringList(tempTags);
        this.tags = new HashSet<String>(tempTags);
        this.title = in.readString();
        this.body = in.readString();
        // Action's class loader is passed so that the concrete Action class and its CREATOR can be
        // found when the message is unparcelled.
        this.action = (Action) in.readParcelable(Action.class.getClassLoader());
        this.extras = (HashMap<String, String>) in.readSerializable();
        this.flags = in.readInt();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
