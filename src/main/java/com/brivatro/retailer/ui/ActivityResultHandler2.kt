/*
 * Routes one asynchronous result to screen updates, choosing the branch by kind: 0 fills the
 * banner slider, 1 fills the product list, and any other value runs the app version check on the
 * splash screen. Each branch casts the host to the activity it expects and the value to its own
 * Result type, so a handler must be built with a kind that matches both. In the version branch,
 * every outcome other than showing the update dialog ends in navigateToNextScreen.
 */
package com.brivatro.retailer.ui

import app.adapter.BannerSliderAdapter
import app.adapter.ProductAdapter
import android.app.AlertDialog
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.ProductResponse
import com.brivatro.retailer.data.model.Product
import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qnextechnologies.retailer.R

/**
 * Called as a plain function with whatever value the caller delivers; kind is fixed at
 * construction and selects the branch on every call.
 */
class ActivityResultHandler2(
    val host: BaseActivity,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activity = host as B2BActivity
                val result = value as Result<BannerResponse>
                if (result.isSuccess) {
                    val resp = result.getOrNull() as BannerResponse
                    // The slider is set up only when the response reports success and carries at
                    // least one banner; a failed Result, a false status or an empty list leave it
                    // untouched and show no message.
                    if (resp.status && resp.data?.isNotEmpty() == true) {
                        activity.binding.slider.setSliderAdapter(BannerSliderAdapter(resp.data))
                        activity.binding.slider.startAutoCycle()
                    }
                }
            }
            1 -> {
                val activity = host as B2BActivity
                val result = value as Result<ProductResponse>?
                result?.onSuccess {
                    // A null result does nothing; a successful one with status false or no items
                    // keeps the current adapter in place.
                    if (it.status && it.data != null && it.data.size > 0) {
                        // The product list is passed through Gson into List<Product>.
                        val jsonArray = Gson().toJsonTree(it.data).asJsonArray
                        // The anonymous TypeToken subclass keeps the List<Product> element type at
                        // runtime, which Gson needs to build Product objects instead of generic
                        // maps.
                        val listType = object : TypeToken<List<Product>>() {}.type
                        val myDataList = Gson().fromJson<List<Product>>(jsonArray, listType)
                        val adapter = ProductAdapter(myDataList)
                        activity.binding.recyclerView.adapter = adapter
                    }
                }?.onFailure {
                    // Failures show the exception's message, or a fixed string when the message is
                    // null.
                    Toast.makeText(activity, it.localizedMessage ?: activity.getString(R.string.failed_to_load_support_details), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val activity = host as SplashScreenActivity
                val result = value as Result<VerifyAppVersionResponse>
                if (result.isSuccess) {
                    val response = result.getOrNull() as VerifyAppVersionResponse
                    if (response.status) {
                        // Only the first entry of the returned list is checked; a missing or empty
                        // list goes straight to the next screen.
                        val data = response.data?.firstOrNull()
                        if (data != null) {
                            val apkFile = data.apkFile
                            val apkVersionCode = data.versionCode
                            val apkVersionName = data.apkVersion

                            // Get the app's current version
                            val pm = activity.packageManager
                            var packageInfo: PackageInfo? = null
                            try {
                                // If the app's own package cannot be looked up, packageInfo stays
                                // null and the later check lets the user continue without
                                // comparing versions.
                                packageInfo = pm.getPackageInfo(activity.packageName, 0)
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                            }
                            val builder = AlertDialog.Builder(activity)
                            val inflater = LayoutInflater.from(activity)
                            val view = inflater.inflate(R.layout.update_alert_dialouge, null)
                            builder.setView(view)
                            builder.setCancelable(false)
                            // The dialog is built before the decision so each branch can act on
                            // it, though it is shown only when an update is required.
                            val dialog = builder.create()
                            dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
                            // The server sends the version code as text; a value that does not
                            // parse as an Int gives null and, like a missing packageInfo, lets the
                            // user continue.
                            val apkVersionCodeInt = apkVersionCode?.toIntOrNull()

                            if (packageInfo != null && apkVersionCodeInt != null) {
                                val isVersionEqual =
                                    apkVersionCodeInt == packageInfo.versionCode && apkVersionName == packageInfo.versionName

                                if (isVersionEqual) {
                                    dialog.dismiss()
                                    activity.navigateToNextScreen()
                                } else {
                                    // Reached when the code or the name differs. Example:
                                    // installed 12 against server 10 passes; installed 12 against
                                    // server 12 with different names fails the strict greater-than
                                    // and shows the dialog, as does installed 11 against 12.
                                    val hasCompatibleVersion = packageInfo.versionCode > apkVersionCodeInt
                                    if (hasCompatibleVersion) {
                                        dialog.dismiss()
                                        activity.navigateToNextScreen()
                                    } else {
                                        // The dialog is not cancelable, so on this path the user
                                        // stays on the splash screen with only the OK button to
                                        // act on.
                                        dialog.show()
                                        val okayBtn = view.findViewById<View>(R.id.ok_btn)
                                        // An http(s) APK link is downloaded and installed; anything
                                        // else opens the Play Store listing.
                                        okayBtn.setOnClickListener(
                                            if (apkFile.startsWith("http://") || apkFile.startsWith("https://"))
                                                View.OnClickListener { activity.downloadUpdate(apkFile) }
                                            else ClickListener2(activity, 10)
                                        )
                                    }
                                }
                            } else {
                                dialog.dismiss()
                                activity.navigateToNextScreen()
                            }
                        } else {
                            activity.navigateToNextScreen()
                        }
                    } else {
                        activity.navigateToNextScreen()
                    }
                }
                // Checked separately from isSuccess: a failed Result moves on to the next screen,
                // so a failed version request does not stop startup.
                if (result.exceptionOrNull() != null) {
                    activity.navigateToNextScreen()
                }
            }
        }
    }
}
