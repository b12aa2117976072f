package com.pelnenix.math.utils

/**
 * GraphQL endpoint path and the names of the API operations.
 */
internal object ApiOperations {
    /**
     * This path has no leading slash.
     */
    const val graphqlEndpointPath = "math-mobile-bff/graphql"
    /**
     * These names must match the operation names the server defines.
     */
    const val mySolutionsByTimeStampOperation = "getMySolutionsByTimeStamp"
    const val approachesOperation = "getApproaches"
    const val solutionOperation = "getSolution"
}
