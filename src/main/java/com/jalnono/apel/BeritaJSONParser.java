package com.jalnono.apel;

import com.jalnono.apel.utility.Berita;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeritaJSONParser {
	static List<Berita> beritaList;

    public static List<Berita> parseData(String content) {

        try {
            // Creating the JSON array from the String
            JSONArray berita_arry = new JSONArray(content);
            beritaList = new ArrayList<Berita>();

            for (int i = 0; i < berita_arry.length(); i++) {

                // Getting the JSON object from the JSON Array
                JSONObject obj = berita_arry.getJSONObject(i);

                // Creating an object of Berita
                Berita berita = new Berita();

                berita.setBeritaId(obj.getString(Constant.BERITA_ID));
                berita.setTitle(obj.getString(Constant.BERITA_JUDUL));
                berita.setKonten(obj.getString(Constant.BERITA_KONTEN));
                berita.setKategori(obj.getString(Constant.BERITA_KATEGORI));
                berita.setGambar(obj.getString(Constant.BERITA_IMAGE));

                beritaList.add(berita);


            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return beritaList;
    }
}
