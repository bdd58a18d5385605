// Stand-in for react-native-push-notification's JS delivery (see
// com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage): a type only.
package com.dieam.reactnativepushnotification.modules;

public class RNPushNotificationJsDelivery {
}
