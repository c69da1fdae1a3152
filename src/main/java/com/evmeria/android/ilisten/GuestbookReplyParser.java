/*
 * Turns a JSON reply list into Guestbook objects. parseGuestbookReplies checks retcode and builds
 * one object per entry of the replys array through createGuestbook.
 */
package com.evmeria.android.ilisten;

import android.text.TextUtils;
import android.util.Log;

import com.evmeria.android.account.model.Guestbook;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuestbookReplyParser {

    public static List<Guestbook> parseGuestbookReplies(String response)
    throws JSONException {

        // Null or empty input, and any nonzero retcode, give null rather than an empty list.
        // Malformed JSON, or a missing field in any entry, throws JSONException.
        if (response == null || TextUtils.isEmpty(response)) {
            return null;
        }

        JSONObject json = new JSONObject(response);
        if (json.getInt("retcode") == 0) {
            JSONArray array = json.getJSONArray("replys");
            List<Guestbook> list = new ArrayList<Guestbook>();
            for (int i = 0, count = array.length(); i < count; i++) {
                JSONObject status = array.getJSONObject(i);
                Guestbook guestbook = createGuestbook(status);
                list.add(guestbook);
            }

            return list;
        } else {
            Log.d("MsgNetHelper", "server api do not return retcode");
        }

        return null;
    }

    private static Guestbook createGuestbook(JSONObject json)
    throws JSONException {

        Guestbook g = new Guestbook();
        g.setReplyId(json.getString("reply_id"));
        g.setGuestbookId(json.getString("guestbook_id"));
        g.setUserId(json.getString("user_id"));
        g.setContent(json.getString("reply_content"));
        g.setFileType(json.getString("file_type"));
        g.setFileUrl(json.getString("file_url"));
        // Every parsed reply is marked incoming, whoever wrote it.
        g.setInOrOut(Guestbook.InOrOut.IN);
        g.setCreatTimeStamp(json.getString("create_ts"));
        return g;
    }

}
