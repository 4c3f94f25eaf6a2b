package app.marker

import app.descriptor.BaseDescriptor

/**
 * Declares no members of its own and behaves exactly as BaseDescriptor.
 */
class DescriptorStub : BaseDescriptor()
