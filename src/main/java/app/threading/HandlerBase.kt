/*
 * Declares an abstract base that combines BaseHandler with the HandlerContract interface.
 */
package app.threading

import dispatch.BaseHandler
import dispatch.HandlerContract

public abstract class HandlerBase public constructor() : BaseHandler(), HandlerContract
