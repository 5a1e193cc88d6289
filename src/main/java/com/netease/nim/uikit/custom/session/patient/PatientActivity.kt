/*
 * Shows one patient's details, read from the launching intent, in a screen that closes on the back
 * button.
 */
package com.netease.nim.uikit.custom.session.patient

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.netease.nim.uikit.R
import kotlinx.android.synthetic.main.activity_patient.*

class PatientActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run after setContentView, because it writes to the views this layout
        // inflates.
        setContentView(R.layout.activity_patient)
        initData()
        initListener()
    }

    private fun initListener() {
        backIv.setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        // The intent must carry a PatientInfo under personData; a missing or differently typed
        // extra makes this cast throw during onCreate.
        val data = intent.getSerializableExtra("personData") as PatientInfo
        val content = data.commonContent
        val patientData = content.patient
        patientNameTv.text = patientData.name
        patientGenderTv.text = patientData.gender
        patientAgeTv.text = patientData.ageDesc
        patientDiseaseNameTv.text = content.disease.name
        patientDescTv.text = content.illnessState
        patientHelpTv.text = content.expect
    }

}
