/*
 * Turns a JSON text holding an array of news objects into a list of BeritaPojo, reading five
 * string fields from each element by the key names held in Constant. If the text cannot be parsed,
 * it returns null instead of a list.
 */
package com.jalnono.apel;

import com.jalnono.apel.utility.BeritaPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeritaJSONParser {
	/**
	 * Rebuilt on each successful call and returned as is, so the caller holds the same list object
	 * that stays here until the next call.
	 */
	static List<BeritaPojo> beritaList;

    public static List<BeritaPojo> parseData(String content) {

        try {
            // Creating the JSON array from the String
            JSONArray berita_arry = new JSONArray(content);
            beritaList = new ArrayList<BeritaPojo>();

            for (int i = 0; i < berita_arry.length(); i++) {

                // Getting the JSON object from the JSON Array
                JSONObject obj = berita_arry.getJSONObject(i);

                // Creating an object of Berita
                BeritaPojo berita = new BeritaPojo();

                // getString throws when a key is absent, so one element missing any of these five
                // keys makes the whole parse return null.
                berita.setBeritaId(obj.getString(Constant.BERITA_ID));
                berita.setBeritaJudul(obj.getString(Constant.BERITA_JUDUL));
                berita.setBeritaKonten(obj.getString(Constant.BERITA_KONTEN));
                berita.setBeritaKategori(obj.getString(Constant.BERITA_KATEGORI));
                berita.setBeritaImage(obj.getString(Constant.BERITA_IMAGE));

                beritaList.add(berita);


            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return beritaList;
    }
}
