package datasource

/** The server side of a repository: what a repository reads from and writes to over the network. */
interface RemoteDataSource
