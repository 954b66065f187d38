package app.eventbus

/** The event bus's subscriber annotation (greenrobot EventBus), under the name the screens use. */
typealias EventSubscribe = org.greenrobot.eventbus.Subscribe
