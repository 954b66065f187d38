package app.gamelist

/** Which plays the play list shows: the Vietnamese lottery's play categories, or a live game's (Mega) play categories. */
enum class GameListMode { VIETNAM, MEGA }
