/*
 * Shows a screen with a text field and a button that opens a NimUIKit peer-to-peer chat session
 * for the account typed in. The layout is inflated in onCreateView, shifted below the status bar
 * in onViewCreated, and its click listeners are set in onActivityCreated.
 */
package com.teldanix.server.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.teldanix.server.R
import com.netease.nim.uikit.api.NimUIKit

class MessageFragment2 : Fragment(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_message2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds a top margin equal to the status-bar height so the content starts below the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(view);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // By this point onViewCreated has run, so view is set; the view!! calls in initListener
        // would throw if run without a view.
        initListener()
    }

    private fun initListener() {
        view!!.findViewById<Button>(R.id.btn).setOnClickListener {
            // The field is read and trimmed at click time, so the session uses whatever is typed
            // when the button is pressed, including an empty string.
            NimUIKit.startP2PSession(context, view!!.findViewById<EditText>(R.id.et).text.toString().trim());
        }

        view!!.findViewById<Button>(R.id.btn2).setOnClickListener {

        }

    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MessageFragment2()
    }
}
