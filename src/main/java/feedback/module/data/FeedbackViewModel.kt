/*
 * Declares a view model built from a FeedbackRemoteDataSource; the constructor parameter is not
 * kept as a property.
 */
package feedback.module.data

class FeedbackViewModel(mainDatasource: FeedbackRemoteDataSource)
