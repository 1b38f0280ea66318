package com.lannedor

import android.app.Application

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.soloader.SoLoader
import com.lannedor.androidinfo.AndroidInfoPackage
import com.lannedor.toast.AdaToastPackage

class MainApplication : Application(), ReactApplication {

    private val mReactNativeHost = object : ReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> = listOf(AndroidInfoPackage(), AdaToastPackage())
    }

    override fun getReactNativeHost(): ReactNativeHost = mReactNativeHost

    // Runs once the user has agreed, not in onCreate, so React Native starts only then.
    fun initReactNative() {
        SoLoader.init(this, false)
    }
}
