/*
 * Declares LearningRecordBean, a class with no fields, methods or constructor.
 */
package net.torrilor.msedu.features.record

class LearningRecordBean {
}
