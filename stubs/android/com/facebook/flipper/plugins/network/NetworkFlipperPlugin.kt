// Stand-in for Flipper's network plugin (a desktop debugging tool, not served here): the app only hands it around.
package com.facebook.flipper.plugins.network

class NetworkFlipperPlugin
