/*
 * Wraps a feedback remote data source for callers to reach.
 */
package app.data.repository

import feedback.module.data.FeedbackRemoteDataSource

class MainRepository(val dataSource: FeedbackRemoteDataSource)
