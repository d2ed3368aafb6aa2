/*
 * Collects a feedback entry made of a category, a free-text message and an 11-character contact
 * number, and hands it to FeedbackViewModel for sending. initView wires the inputs: the radio
 * group sets feedbackType and recolours the options, the message field warns at 200 characters,
 * and the commit button runs submitFeedback. submitFeedback checks the trimmed fields, builds a
 * FeedbackRequest with app and device details, and calls viewModel.getFeedback. The result returns
 * through feedbackData, which observeViewModel turns into a toast followed by finish(). A separate
 * button opens a contact dialog whose copy button puts a fixed number on the clipboard.
 */
package com.welmero.fgvhfd.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.cs.wallpapers.duoduo.R
import com.data.model.FeedbackRequest
import com.dalranex.feedback.FeedbackViewModel
import com.app.ui.base.BaseActivity

import core.util.common.FlagStore
import common.core.util.ToastUtil
import common.core.util.StatusBarUtil
import common.core.util.StringUtil
import common.core.util.DeviceInfo
import common.core.util.AppInfo
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {


    /**
     * Category code sent with the request: 2, 1, 3 or 99 for rb_ts, rb_jy, rb_gz and rb_qt. It
     * stays 1, the rb_jy value, until the group reports a change.
     */
    var feedbackType = 1
    /**
     * Created on the first showQqDialog call and reused afterwards. dismissDialog can dereference
     * it because its button exists only inside this dialog.
     */
    var feedbackDialog: Dialog? = null
    override fun createViewModel(): FeedbackViewModel {
        // Resolved through Koin's getViewModel, so the instance is tied to this activity's
        // lifecycle.
        return getViewModel()
    }

    override fun observeViewModel() {
        // Every value posted to feedbackData is shown and then closes the screen. No response
        // leaves the screen open.
        viewModel.feedbackData.observe(this) { message: String? ->
            showToastAndExit(message)
        }
    }

    override fun initData() {}


    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView(savedInstanceState: Bundle?) {
        FlagStore.put("isFirst", true)
        FlagStore.put("isFirst5", true)
        val rl_top: RelativeLayout = findViewById(R.id.rl_top)
        StatusBarUtil.fitTopView(this, rl_top)
        StatusBarUtil.setLightStatusBar(this, true)
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v: View -> onBackClick(v) }
        val et_idea: EditText = findViewById(R.id.et_idea)
        et_idea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                // Reads the field again rather than charSequence. Once the text is 200 characters
                // or more, every change that leaves it there shows the toast again, deletions
                // included. For example, going from 201 to 200 characters still triggers it.
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    ToastUtil.showToast("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        val et_phone: EditText = findViewById(R.id.et_phone)
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })
        val mGroup = findViewById<RadioGroup>(R.id.rg_feedback)
        // Checking an option routes to onFeedbackTypeChanged, which stores the code and repaints
        // all four buttons.
        mGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            onFeedbackTypeChanged(
                group,
                checkedId
            )
        }
        // A View holds a single click listener, so this replaces the onBackClick listener set
        // above; both only call finish().
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v: View -> onCloseClick(v) }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener { v: View -> submitFeedback(v) }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { v: View -> onQqClick(v) }
    }

    fun onBackClick(view: View?) {
        finish()
    }

    fun onCloseClick(view: View?) {
        finish()
    }

    // colorAppBase is the colour of the checked option, colorTextGrey that of the others
    fun onFeedbackTypeChanged(group: RadioGroup?, checkedId: Int) {
        // Each branch sets the code and paints all four buttons. For example, checking rb_gz gives
        // feedbackType 3 with only rb_gz in colorAppBase. Any other id leaves the code and the
        // colours unchanged.
        when (checkedId) {
            R.id.rb_ts -> {
                feedbackType = 2
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.colorTextGrey))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.colorAppBase))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.colorTextGrey))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.colorTextGrey))
            }
            R.id.rb_jy -> {
                feedbackType = 1
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.colorAppBase))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.colorTextGrey))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.colorTextGrey))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.colorTextGrey))
            }
            R.id.rb_gz -> {
                feedbackType = 3
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.colorTextGrey))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.colorTextGrey))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.colorAppBase))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.colorTextGrey))
            }
            R.id.rb_qt -> {
                feedbackType = 99
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.colorTextGrey))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.colorTextGrey))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.colorTextGrey))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.colorAppBase))
            }
        }
    }


    fun showQqDialog() {
        if (feedbackDialog == null) {
            feedbackDialog = Dialog(this, R.style.ContactDialog)
        }
        // setContentView runs on every call even though the Dialog is reused, so the layout is
        // inflated again and both listeners below are bound to the new views each time.
        feedbackDialog!!.setContentView(R.layout.dialog_contact)
        // dismiss button
        feedbackDialog!!.findViewById<View>(R.id.tv_close)
            .setOnClickListener { v: View -> dismissDialog(v) }
        // copy button
        feedbackDialog!!.findViewById<View>(R.id.tv_copy)
            .setOnClickListener { v: View -> copyQqNumber(v) }
        // Tapping outside closes the dialog as well as the close button.
        feedbackDialog!!.setCanceledOnTouchOutside(true)
        feedbackDialog!!.show()
    }

    /**
     * 复制QQ号
     */
    fun copyQqNumber(view: View?) {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", "123456789")
        // Replaces whatever the clipboard held with the fixed string. The toast uses the
        // application context.
        cm.setPrimaryClip(clipData)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    fun dismissDialog(view: View?) {
        // Only hides the dialog, so the next showQqDialog call reuses the same instance.
        feedbackDialog!!.dismiss()
    }

    fun onQqClick(view: View?) {
        showQqDialog()
    }

    fun submitFeedback(view: View?) {
        // The trimmed text must be exactly 11 characters long. For example, "13800000000" passes
        // and "1380000000" or "1380000000 " is rejected.
        if (findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }.length != 11) {
            ToastUtil.showToast("请输入正确的手机号码")
            return
        }
        // The phone conditions cannot be true here, because the check above has already returned
        // for them. This branch fires only for a message that is empty after trimming.
        if (StringUtil.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }) || StringUtil.isEmpty(
                findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }) || findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }.length != 11
        ) {
            ToastUtil.showToast("反馈内容或者联系人不能为空")
            return
        }
        // Both fields are re-read and trimmed at submit time, so the checked values are the ones
        // sent. appSource is a fixed tag, and version and device id come from AppInfo and
        // DeviceInfo.
        val feedbackRequest = FeedbackRequest()
        feedbackRequest.appSource = "bzddt"
        feedbackRequest.appVersion = AppInfo.getVersionName()
        feedbackRequest.deviceId = DeviceInfo.getDeviceId()
        feedbackRequest.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
        feedbackRequest.contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
        feedbackRequest.feedbackType = feedbackType
        // Nothing is returned here; the response arrives later through feedbackData and
        // observeViewModel.
        viewModel.getFeedback(feedbackRequest)
    }

    fun showToastAndExit(message: String?) {
        // The message is shown first and finish() follows at once, so the screen closes right
        // after any response.
        ToastUtil.showToast(message)
        finish()
    }
}
