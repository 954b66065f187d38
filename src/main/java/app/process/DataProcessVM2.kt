package app.process

/**
 * The funny-game screens' process view model (the current period and the last draw of the game):
 * GameFunnyProcessVM, which the bet fragments name DataProcessVM2.
 */
typealias DataProcessVM2 = app.lottery.GameFunnyProcessVM
