package app.marker

import app.descriptor.EmptyViewModel

/**
 * The straight ruler screen's view model; it declares no members of its own.
 */
class BeelineRulerViewModel : EmptyViewModel()
