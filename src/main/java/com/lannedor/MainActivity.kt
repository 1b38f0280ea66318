/*
 * Adds nothing of its own: all of the screen's behaviour comes from ReactActivity.
 */
package com.lannedor

import com.facebook.react.ReactActivity

class MainActivity : ReactActivity()
