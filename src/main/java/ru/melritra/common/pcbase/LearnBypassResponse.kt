/*
 * A response with no fields whose only content is the LEARN_BYPASS type.
 */
package ru.melritra.common.pcbase

class LearnBypassResponse : PcBaseResponsePackage(PcBaseResponseType.LEARN_BYPASS)
