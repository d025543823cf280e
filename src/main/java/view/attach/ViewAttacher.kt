package view.attach

/** Something made for (attached to) a view; it declares no members. */
interface ViewAttacher
