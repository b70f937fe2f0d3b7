package com.jalnono.apel.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalnono.apel.Constant;

/**
 * The article form filled from AdapterHowToDoByCategory2's extras; sends an edit of strArticleId.
 */
public class EditArticleDetail extends NewArticleActivity {

    {
        // First spinner entry: no cat_id is sent, so the category stays
        categoryIds.add("");
        categoryNames.add("Keep current category");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        edtTitle.setText(i.getStringExtra("title").replaceAll("%20", " "));
        edtIntro.setText(i.getStringExtra("intro"));
        edtSteps.setText(i.getStringExtra("steps"));
        edtSumber.setText(i.getStringExtra("sumber"));
        edtTags.setText(i.getStringExtra("tags"));
        edtYoutube.setText(i.getStringExtra("youtube"));
    }

    @Override
    protected String getScreenTitle() {
        return "Edit Article";
    }

    @Override
    protected String getRequestUrl() {
        return Constant.EDIT_ARTICLE_URL + "&article_id=" + encode(getIntent().getStringExtra("strArticleId"));
    }
}
