/*
 * newInstance stores the ACS address, PaReq and transaction id as arguments, and onCreateView
 * posts them to the issuer in a WebView whose client reads the result once TERM_URL loads. The
 * first outcome, whether a parsed page, a main-frame error or a cancel, sets finished, tells the
 * listener and dismisses the dialog; any later outcome is dropped.
 */
package ru.quasavia.sdk.ui.dialogs

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Shows the card issuer's 3-D Secure page (acsUrl) and hands its result, MD and PaRes, to the
 * listener: the target fragment, else the parent fragment, else the activity.
 *
 * The issuer posts the result to TERM_URL; the payment API answers that post with a page whose
 * text is the JSON object {"MD": ..., "PaRes": ...}, which is read from the loaded page.
 */
class ThreeDsDialogFragment : DialogFragment() {

    interface ThreeDSDialogListener {
        fun onAuthorizationCompleted(md: String, paRes: String)
        /**
         * error is null on cancel, else the WebView error description or the parse exception's
         * message.
         */
        fun onAuthorizationFailed(error: String?)
    }

    companion object {
        /**
         * Uses the same host property as QuasaviaSDK, so both talk to one server; the host value
         * must end in "/" for "threeds/term" to join as a path.
         */
        private val TERM_URL = System.getProperty("ru.quasavia.sdk.host", "https://api.quasavia.ru/") + "threeds/term"
        private const val ARG_ACS_URL = "acs_url"
        private const val ARG_PA_REQ = "pa_req"
        private const val ARG_MD = "md"

        /**
         * transactionId is posted to the issuer as the MD field.
         */
        fun newInstance(acsUrl: String, paReq: String, transactionId: String): ThreeDsDialogFragment {
            val fragment = ThreeDsDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_ACS_URL, acsUrl)
                putString(ARG_PA_REQ, paReq)
                putString(ARG_MD, transactionId)
            }
            return fragment
        }
    }

    /**
     * Set by the first of complete or fail; every later call to either returns at once, so the
     * listener hears one outcome and the dialog is dismissed once.
     */
    private var finished = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        // readResult relies on evaluateJavascript, which needs JavaScript enabled.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Set before postUrl, so the very first page load is already watched.
        webView.webViewClient = ThreeDsWebViewClient()

        val args = requireArguments()
        // Builds a form-encoded body; a missing argument is posted as an empty field through
        // encode.
        val params = "PaReq=" + encode(args.getString(ARG_PA_REQ)) +
                "&MD=" + encode(args.getString(ARG_MD)) +
                "&TermUrl=" + encode(TERM_URL)
        webView.postUrl(args.getString(ARG_ACS_URL) ?: "", params.toByteArray())
        return webView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Closed by the user before the issuer answered.
        fail(null)
    }

    private fun encode(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")

    /**
     * Returns the first of these that implements the interface; with none, the outcome is dropped
     * but the dialog still closes.
     */
    private fun listener(): ThreeDSDialogListener? {
        @Suppress("DEPRECATION")
        return targetFragment as? ThreeDSDialogListener
            ?: parentFragment as? ThreeDSDialogListener
            ?: activity as? ThreeDSDialogListener
    }

    private fun complete(md: String, paRes: String) {
        if (finished) return
        finished = true
        listener()?.onAuthorizationCompleted(md, paRes)
        // The outcome can arrive from WebView callbacks after the state is saved, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun fail(error: String?) {
        if (finished) return
        finished = true
        listener()?.onAuthorizationFailed(error)
        dismissAllowingStateLoss()
    }

    private fun readResult(view: WebView) {
        // The callback gets the script result as JSON: page text {"MD":"1"} arrives as the quoted
        // string "{\"MD\":\"1\"}", and wrapping it in [ ] lets JSONArray unquote it.
        view.evaluateJavascript("(function() { return document.body.innerText; })();") { value ->
            try {
                // The script result comes JSON-encoded: a quoted string.
                val text = JSONArray("[$value]").getString(0)
                val result = JSONObject(text)
                // getString throws when MD or PaRes is missing, and the catch turns that into
                // fail.
                complete(result.getString("MD"), result.getString("PaRes"))
            } catch (e: Exception) {
                fail(e.message)
            }
        }
    }

    private inner class ThreeDsWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // startsWith lets a term URL with a query still match; the issuer's own pages are
            // ignored.
            if (url != null && url.startsWith(TERM_URL)) {
                readResult(view)
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // Only a failed main page ends the dialog; a failed image or script inside it is
            // ignored.
            if (request.isForMainFrame) {
                fail(error.description?.toString())
            }
        }
    }
}
