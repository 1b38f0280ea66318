/*
 * Gates app start on consent: if the stored flag and version are current it goes straight to the
 * main screen, otherwise it shows the agreement text with two tappable links that open
 * ProtocolDetailActivity. Accepting, by the first button or the dialog's positive button, saves
 * consent to SharedPreferences and then starts React Native and MainActivity.
 */
package com.lannedor

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class UserAgreementActivity : AppCompatActivity() {

    /**
     * Raising this re-prompts users who agreed earlier: with 5 here, a stored agreementVersion of
     * 4 fails the check in onCreate.
     */
    private val currentProtocolVersion = 5

    /**
     * Opened on first use in onCreate; onCreate reads the same two keys that agreeProtocol writes.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        this.getSharedPreferences("user_agreement.xml", Context.MODE_PRIVATE)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_agreement)
        val isAgreement = sharedPreferences.getBoolean("isAgreement", false)
        val agreementVersion = sharedPreferences.getInt("agreementVersion", 0)
        // Both conditions must hold; the return skips building the links, since this activity is
        // already finishing.
        if (isAgreement && agreementVersion >= currentProtocolVersion) {
            navigateToMain()
            return
        }
        val text1 = findViewById<TextView>(R.id.text1)
        val spannableStringBuilder = SpannableStringBuilder(text1.text)
        // Offsets 41 to 47 and 48 to 54 index into text1's text, end exclusive, so each link
        // covers six characters; editing that text means updating these offsets.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigateToProtocolDetail(
                    ProtocolDetailParam(
                        "服务条款",
                        "file:///android_asset/protocol/terms_and_conditions.html"
                    )
                )
            }
        }, 41, 47, SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigateToProtocolDetail(
                    ProtocolDetailParam(
                        "隐私政策",
                        "file:///android_asset/protocol/privacy_policy.html"
                    )
                )
            }
        }, 48, 54, SPAN_INCLUSIVE_EXCLUSIVE)
        text1.text = spannableStringBuilder
        // Without LinkMovementMethod the spans are drawn but taps never reach onClick.
        text1.movementMethod = LinkMovementMethod.getInstance()
        findViewById<View>(R.id.confirm).setOnClickListener {
            agreeProtocol()
        }
        // This button does not decline outright; it asks again through the dialog.
        findViewById<View>(R.id.confirm2).setOnClickListener {
            showDialog()
        }
    }

    private fun showDialog() {
        AlertDialog.Builder(this)
            .setMessage("示例应用非常重视对你个人信息的保护，将严格按照协议保护及处理你的信息。如果不同意，很遗憾我们将无法为你提供服务。")
            .setPositiveButton("同意并使用") { _, _ -> agreeProtocol() }
            .setNegativeButton("不同意并退出") { _, _ -> finish() }
            .show()
    }

    private fun navigateToProtocolDetail(param: ProtocolDetailParam) {
        val intent = Intent(this, ProtocolDetailActivity::class.java)
        intent.putExtra("param", param)
        startActivity(intent)
    }

    /**
     * Storing the current version lets the check in onCreate skip this screen on the next launch;
     * apply writes asynchronously.
     */
    private fun agreeProtocol() {
        sharedPreferences.edit()
            .putBoolean("isAgreement", true)
            .putInt("agreementVersion", currentProtocolVersion)
            .apply()
        navigateToMain()
    }

    /**
     * finish removes this screen, so pressing back in MainActivity does not return here.
     */
    private fun navigateToMain() {
        (this.application as MainApplication).initReactNative()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
