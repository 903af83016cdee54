/*
 * Shows a search prompt with the text passed in the "content" extra. Cancel closes the prompt.
 * Search opens NineShipActivity with that text as "keyWords" and "flag" set to "search", then
 * closes the prompt.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;

public class SearchToastActivity extends Activity implements View.OnClickListener {

    private TextView tv_cancel, tv_content, tv_search;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_toast);
        initView();
    }

    private void initView() {
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_search = findViewById(R.id.tv_search);
        // When the extra is missing, content stays null. The view below shows an empty string in
        // that case, but onClick still forwards the null value as "keyWords".
        content = getIntent().getStringExtra("content");
        tv_content.setText(content == null ? "" : content);
        tv_search.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.finish();
                break;

            case R.id.tv_search:
                Intent intent = new Intent(SearchToastActivity.this, NineShipActivity.class);
                intent.putExtra("keyWords", content);
                intent.putExtra("flag", "search");
                startActivity(intent);
                // Finishing after startActivity takes the prompt off the back stack, so pressing
                // back from the results does not return to it.
                this.finish();
                break;
        }
    }
}
