package app.res

// Holders the code reads resource ids through; their values are the generated R's.
typealias LayoutRes = com.torrelia.ticketing.R.layout
typealias ColorRes = com.torrelia.ticketing.R.color
typealias AnimRes = com.torrelia.ticketing.R.anim
