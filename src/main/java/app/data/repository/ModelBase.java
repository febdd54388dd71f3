/*
 * Empty base class with no fields or behaviour.
 */
package app.data.repository;

public class ModelBase {
}
