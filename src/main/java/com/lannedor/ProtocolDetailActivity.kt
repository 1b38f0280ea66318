/*
 * Shows one agreement document: it reads the ProtocolDetailParam passed under the "param" extra,
 * puts its title in the header and loads its URL into the WebView, and the back button closes the
 * screen.
 */
package com.lannedor

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class ProtocolDetailActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protocol_detail)

        findViewById<View>(R.id.back).setOnClickListener { finish() }

        val param = intent.getParcelableExtra<ProtocolDetailParam>("param")!!

        findViewById<TextView>(R.id.title_text).text = param.title
        findViewById<WebView>(R.id.web_view).loadUrl(param.url)
    }
}
