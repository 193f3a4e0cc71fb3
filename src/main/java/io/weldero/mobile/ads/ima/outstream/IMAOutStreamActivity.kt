/*
 * Shows an out-stream ad handed over through static companion fields, which a caller must set
 * before the activity starts. onCreate inflates the layout, renders into its root and starts the
 * manager. onDestroy clears both fields.
 */
package io.weldero.mobile.ads.ima.outstream

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.google.ads.interactivemedia.v3.api.AdsManager
import databinding.IntertitialBinding
import renderer.OutStreamRenderer

class IMAOutStreamActivity : AppCompatActivity() {

    companion object {
        @JvmField
        var renderer: OutStreamRenderer? = null
        @JvmField
        var adsManager: AdsManager? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = IntertitialBinding.inflate(LayoutInflater.from(this))
        this.setContentView(binding.root)

        // Both fields are nullable, so if neither is set only the empty layout appears.
        renderer?.render(this, binding.root)
        adsManager?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        adsManager = null
        renderer = null
    }
}
