package res

// Holders the code reads resource ids through; their values are the generated R's.
typealias AnimRes = com.torrelia.ticketing.R.anim
typealias DimenIds = com.torrelia.ticketing.R.dimen
