package app.download

/** Whether a product is saved in the first-aid kit, being saved, or not saved. */
enum class FirstAidStatus { IN_FIRST_AID, LOADING, NOT_IN_FIRST_AID }
